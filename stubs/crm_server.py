#!/usr/bin/env python3
"""Stand-in for the company's CRM server, which is not in this repository.

Serves, on 127.0.0.1, the paths the app calls: login, web-login tickets confirmed by QR, the
device's online status, heartbeats, log lines and call uploads. Users come from users.json beside
this file; uploads are saved in uploads/ beside it. Standard library only.

    python3 stubs/crm_server.py PORT
"""
import email.parser
import email.policy
import html
import json
import os
import secrets
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
UPLOADS = os.path.join(HERE, "uploads")
ONLINE_WINDOW = 60

with open(os.path.join(HERE, "users.json"), encoding="utf-8") as f:
    USERS = {u["username"]: u for u in json.load(f)}

lock = threading.Lock()
tokens = {}      # token -> username
tickets = set()  # web-login tickets not yet confirmed
calls = []       # {"phone", "file", "size"}; call_id is the index + 1
state = {"web_online": False, "phone_seen": 0.0}


class Handler(BaseHTTPRequestHandler):
    def send_json(self, status, data):
        body = json.dumps(data, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_page(self, status, text):
        body = ("<!doctype html><meta charset='utf-8'><title>CRM</title><body>%s</body>" % text).encode()
        self.send_response(status)
        self.send_header("Content-Type", "text/html; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def read_body(self):
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def read_json(self):
        try:
            return json.loads(self.read_body() or b"{}")
        except ValueError:
            return None

    def user(self, seen):
        """The user of the request's Bearer token; with seen, marks the phone as heard from."""
        auth = self.headers.get("Authorization", "")
        with lock:
            username = tokens.get(auth[len("Bearer "):]) if auth.startswith("Bearer ") else None
            if username and seen:
                state["phone_seen"] = time.time()
        if not username:
            self.send_json(401, {"detail": "Неизвестный или просроченный токен"})
        return username

    def do_GET(self):
        url = urlparse(self.path)
        if url.path == "/api/device/status":
            with lock:
                online = time.time() - state["phone_seen"] < ONLINE_WINDOW
                self.send_json(200, {"web_online": state["web_online"], "is_online": online})
        elif url.path == "/":
            call_id = parse_qs(url.query).get("call_id", [""])[0]
            if call_id:
                self.show_call(call_id)
            else:
                ticket = secrets.token_urlsafe(12)
                with lock:
                    tickets.add(ticket)
                payload = json.dumps({"action": "isp_web_login", "ticket": ticket})
                self.send_page(200, "<h1>Вход в CRM</h1><p>QR-код для телефона:</p><pre>%s</pre>" % html.escape(payload))
        else:
            self.send_json(404, {"detail": "Не найдено"})

    def show_call(self, call_id):
        with lock:
            call = calls[int(call_id) - 1] if call_id.isdigit() and 0 < int(call_id) <= len(calls) else None
        if call is None:
            self.send_page(404, "<h1>Звонок %s не найден</h1>" % html.escape(call_id))
        else:
            self.send_page(200, "<h1>Звонок %s</h1><p>Номер: %s</p><p>Запись: %s, %d байт</p>" % (
                call_id, html.escape(call["phone"]), html.escape(call["file"]), call["size"]))

    def do_POST(self):
        path = urlparse(self.path).path
        if path == "/api/auth/login":
            data = self.read_json() or {}
            user = USERS.get(data.get("username"))
            if not user or user["password"] != data.get("password"):
                return self.send_json(401, {"detail": "Неверный логин или пароль"})
            token = secrets.token_hex(16)
            with lock:
                tokens[token] = user["username"]
            profile = {k: user[k] for k in ("username", "full_name", "role")}
            return self.send_json(200, {"token": token, "user": profile})
        if path not in ("/api/auth/qr/approve", "/api/device/log", "/api/device/heartbeat", "/api/calls/upload"):
            return self.send_json(404, {"detail": "Не найдено"})
        username = self.user(seen=path != "/api/auth/qr/approve")
        if not username:
            return
        if path == "/api/auth/qr/approve":
            ticket = (self.read_json() or {}).get("ticket")
            with lock:
                known = ticket in tickets
                if known:
                    tickets.discard(ticket)
                    state["web_online"] = True
            if not known:
                return self.send_json(404, {"detail": "Тикет не найден или уже использован"})
            self.send_json(200, {"status": "ok"})
        elif path == "/api/device/log":
            data = self.read_json() or {}
            print("[log] %s %s: %s" % (username, data.get("tag"), data.get("message")), flush=True)
            self.send_json(200, {"status": "ok"})
        elif path == "/api/device/heartbeat":
            self.read_body()
            with lock:
                self.send_json(200, {"web_online": state["web_online"]})
        else:
            self.upload()

    def upload(self):
        head = "Content-Type: %s\r\n\r\n" % self.headers.get("Content-Type", "")
        message = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(head.encode() + self.read_body())
        parts = {p.get_param("name", header="content-disposition"): p for p in message.iter_parts()}
        if "file" not in parts or "phone" not in parts:
            return self.send_json(400, {"detail": "Нужны поля file и phone"})
        data = parts["file"].get_payload(decode=True)
        name = os.path.basename(parts["file"].get_filename() or "recording")
        phone = parts["phone"].get_payload(decode=True).decode()
        os.makedirs(UPLOADS, exist_ok=True)
        with lock:
            calls.append({"phone": phone, "file": name, "size": len(data)})
            call_id = len(calls)
        with open(os.path.join(UPLOADS, "%d_%s" % (call_id, name)), "wb") as f:
            f.write(data)
        self.send_json(200, {"call_id": call_id})


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print("CRM stand-in on http://127.0.0.1:%d" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
